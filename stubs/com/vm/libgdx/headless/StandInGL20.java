// Stands in for the GPU: the device's OpenGL ES 2.0 that libGDX's Android backend gives as Gdx.gl,
// for running the wallpaper's listener off-device (libGDX's headless backend gives none). Nothing
// is drawn: shaders compile, programs link and every other call answers zero.
package com.vm.libgdx.headless;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

public class StandInGL20 {

    public static GL20 create() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        String name = method.getName();
                        if (name.equals("glCreateShader") || name.equals("glCreateProgram")) {
                            return 1;
                        }
                        if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                            int pname = (Integer) args[1];
                            ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                        }
                        Class<?> type = method.getReturnType();
                        if (type == String.class) {
                            return "";
                        }
                        if (type == boolean.class) {
                            return false;
                        }
                        if (type == int.class) {
                            return 0;
                        }
                        if (type == float.class) {
                            return 0f;
                        }
                        return null;
                    }
                });
    }
}
