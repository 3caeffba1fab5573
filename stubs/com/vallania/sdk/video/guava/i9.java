// Stand-in for an ExoPlayer listener inside the Maticoo (Vallania) SDK (obfuscated name i9): attached to and
// detached from an output.
package com.vallania.sdk.video.guava;

public interface i9 {
    void a(k9 output);

    void b(k9 output);
}
