// Plain stand-in for the Baidu trace SDK class Trace (no real SDK here).
package com.baidu.trace;

/** Only a field type in the app; nothing creates or calls it. */
public class Trace {
}
