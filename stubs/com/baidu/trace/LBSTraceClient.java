// Plain stand-in for the Baidu trace SDK class LBSTraceClient (no real SDK here).
package com.baidu.trace;

/** Only a field type in the app; nothing creates or calls it. */
public class LBSTraceClient {
}
