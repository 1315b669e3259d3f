// Stands in for the AndEngine GLES1 engine: the screen keeps the camera's ratio (this engine draws nothing).
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {

    public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
    }
}
