/* Stand-in for the 3D skin renderer, which is not rebuilt here: it keeps what it is given and draws nothing. */
package com.pelravo.skmine.princessskinsforminecraft.minecraftskinrender;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MinecraftSkinRenderer implements GLSurfaceView.Renderer {

    public final Character mCharacter = new Character();
    public final int rawTexture;
    public Bitmap texture;
    public float yRotate;
    public boolean superRun;

    public MinecraftSkinRenderer(Context context, int rawTexture, boolean smooth) {
        this.rawTexture = rawTexture;
    }

    public void updateTextureExtras(Bitmap bitmap) {
        texture = bitmap;
    }

    public void setYRotate(float yRotate) {
        this.yRotate = yRotate;
    }

    public void setSuperRun(boolean superRun) {
        this.superRun = superRun;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    public static class Character {
        public boolean running;

        public void SetRunning(boolean running) {
            this.running = running;
        }
    }
}
