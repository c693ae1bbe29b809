/*
 * Stand-in for the closed Aliyun IoT app framework's activity base class.
 */
package com.aliyun.iot.aep.sdk.framework;

import androidx.appcompat.app.AppCompatActivity;

public class AActivity extends AppCompatActivity {
}
