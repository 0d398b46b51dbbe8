// Plain stand-in for the Youzan shop SDK's URL-handling result (obfuscated name "d"), written
// for this project.
package com.youzan.sdk;

public interface d {
    int a();
}
