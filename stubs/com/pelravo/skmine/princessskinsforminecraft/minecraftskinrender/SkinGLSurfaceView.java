/* Stand-in for the 3D skin renderer's view, which is not rebuilt here: it keeps its renderer and starts no GL thread. */
package com.pelravo.skmine.princessskinsforminecraft.minecraftskinrender;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class SkinGLSurfaceView extends GLSurfaceView {

    public Renderer renderer;
    public int renderMode;

    public SkinGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(Renderer renderer, float density) {
        this.renderer = renderer;
    }

    @Override
    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }
}
