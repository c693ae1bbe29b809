package com.ml.yunmonitord.model;

/**
 * Empty "Data" object of device requests that carry no parameters. It holds no fields, so Gson
 * writes it as {}.
 */
public class AlarmMessageBean {
}
