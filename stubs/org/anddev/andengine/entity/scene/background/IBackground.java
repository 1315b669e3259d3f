// Stands in for the AndEngine GLES1 engine: what is drawn behind the scene.
package org.anddev.andengine.entity.scene.background;

public interface IBackground {
}
