// Plain stand-in for the Getui push SDK class PushConsts (no real SDK here).
package com.igexin.sdk;

/**
 * The extras of the broadcast PushManager sends to the app's receiver: CMD_ACTION holds
 * GET_CLIENTID (with "clientid") or GET_MSG_DATA (with the "payload" bytes). The receiver is the
 * one registered for the action ACTION.
 */
public class PushConsts {

    public static final String CMD_ACTION = "action";
    public static final int GET_MSG_DATA = 1;
    public static final int GET_CLIENTID = 2;

    public static final String ACTION = "com.igexin.sdk.action.pushmanager";
}
