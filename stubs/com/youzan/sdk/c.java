// Plain stand-in for the Youzan shop SDK's event type (obfuscated name "c"), written for this
// project. The stand-in never raises events.
package com.youzan.sdk;

public class c {
}
