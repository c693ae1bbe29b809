/*
 * Holds the app's custom permission names as string constants inside a nested permission class, so
 * code can refer to a permission by field instead of repeating its literal name.
 */
package com.ml.yunmonitord;

public final class Manifest {
  public static final class permission {
    public static final String ACCS = "com.enz.weilixin.ACCS";
    public static final String AGOO = "com.enz.weilixin.AGOO";
    public static final String MIPUSH_RECEIVE = "com.enz.weilixin.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.enz.weilixin.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "com.enz.weilixin.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.enz.weilixin.permission.PUSH_WRITE_PROVIDER";
  }
}
