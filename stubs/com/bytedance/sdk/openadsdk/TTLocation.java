/* Stand-in for the Pangle SDK (ad service, no registry serves it): lets the library compile and run here. Not shipped. */
package com.bytedance.sdk.openadsdk;

public class TTLocation {
}
