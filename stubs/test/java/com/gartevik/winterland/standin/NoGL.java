// Stand-in for the phone's OpenGL ES 2.0 driver: a GL20 (or GL10) that draws nothing. glCreate* and
// glGen* give new object names (1, 2, ...); shader compile, link and validate status queries answer
// success (1) and framebuffers are complete; every other call returns 0, false, "" or nothing.
package com.gartevik.winterland.standin;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

public final class NoGL implements InvocationHandler {
	private int lastName;

	public static GL20 gl20() {
		return of(GL20.class);
	}

	public static <T> T of(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new NoGL()));
	}

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
			int pname = (Integer) args[1];
			boolean status = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS || pname == GL20.GL_VALIDATE_STATUS;
			IntBuffer params = (IntBuffer) args[2];
			params.put(params.position(), status ? 1 : 0);
			return null;
		}
		if (name.equals("glCheckFramebufferStatus"))
			return GL20.GL_FRAMEBUFFER_COMPLETE;
		if (name.equals("equals"))
			return proxy == args[0];
		if (name.equals("hashCode"))
			return System.identityHashCode(proxy);
		if (name.equals("toString"))
			return "NoGL";
		Class<?> type = method.getReturnType();
		if (type == int.class && (name.startsWith("glCreate") || name.startsWith("glGen")))
			return ++lastName;
		if (type == String.class)
			return "";
		if (type == boolean.class)
			return false;
		if (type == int.class)
			return 0;
		if (type == float.class)
			return 0f;
		if (type == long.class)
			return 0L;
		return null;
	}
}
