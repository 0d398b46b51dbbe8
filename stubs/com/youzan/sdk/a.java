// Plain stand-in for the Youzan shop SDK's event listener interface (obfuscated name "a"),
// written for this project.
package com.youzan.sdk;

public interface a {
    void a(c event);
}
