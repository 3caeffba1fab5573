// Stand-in for the LevelPlay SDK LevelPlayConfiguration: what the mediation learnt at start (nothing here).
package com.unity3d.mediation;

public class LevelPlayConfiguration {
}
