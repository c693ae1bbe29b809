/*
 * Holds one step's display name and its progress state, which HorizontalStepView reads to choose
 * the icon and colours; only the state can change after construction.
 */
package com.ml.yunmonitord.view.stepprogress.bean;

/**
 * One step of a HorizontalStepView: its name and how far it has got.
 */
public class StepBean {

    public enum StepEnum {
        STEP_UNDO,
        STEP_CURRENT,
        STEP_COMPLETED
    }

    private String name;
    private StepEnum state;

    public StepBean(String name, StepEnum state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public StepEnum getState() {
        return state;
    }

    public void setState(StepEnum state) {
        this.state = state;
    }
}
