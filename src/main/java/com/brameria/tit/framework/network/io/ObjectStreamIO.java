/*
 * Stores one serialized Java object per ObjectStreamType in a given directory, in a file named by
 * type.name(), so writing the same type again replaces the earlier object. output creates the
 * directory first, and input, existsObjectStream and remove all resolve the same path through
 * file.
 */
package com.brameria.tit.framework.network.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 串行化对象读写: 每种类型一个文件, 文件名为类型名, 放在给定目录下
 */
public class ObjectStreamIO {

	private static File file(String dir, ObjectStreamType type) {
		return new File(dir, type.name());
	}

	public static Object input(String dir, ObjectStreamType type) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(dir, type)));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	public static void output(String dir, Object object, ObjectStreamType type) throws IOException {
		// mkdirs creates any missing parent directories and its result is ignored, so a directory
		// that cannot be made only shows up as an IOException when the file is opened.
		new File(dir).mkdirs();
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(dir, type)));
		try {
			out.writeObject(object);
		} finally {
			out.close();
		}
	}

	public static boolean existsObjectStream(String dir, ObjectStreamType type) {
		return file(dir, type).exists();
	}

	public static void remove(String dir, ObjectStreamType type) {
		file(dir, type).delete();
	}
}
