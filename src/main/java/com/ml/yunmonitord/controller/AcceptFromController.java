/*
 * Lets a class take Messages from a controller through handleMessage, which returns a boolean to
 * the caller.
 */
package com.ml.yunmonitord.controller;

import android.os.Message;

/**
 * A receiver of the messages a controller dispenses (see BaseController.dispenseMessage).
 */
public interface AcceptFromController {
    boolean handleMessage(Message msg);
}
