// Stands in for the AndEngine GLES1 engine: how a text lines up.
package org.anddev.andengine.util;

public enum HorizontalAlign {
    CENTER
}
