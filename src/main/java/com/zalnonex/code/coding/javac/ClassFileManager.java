/*
 * Keeps compiler output in memory and loads classes from it. The compiler writes each class
 * through getJavaFileForOutput into a byte buffer keyed by class name. A loader from
 * getClassLoader later defines classes from those buffers, so compilation must finish before a
 * class is loaded.
 */
package com.zalnonex.code.coding.javac;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.StandardJavaFileManager;

/**
 * 在内存中保存编译后的class文件, 并由自己的类加载器加载;
 * sources are still read through the standard manager.
 */
public class ClassFileManager extends ForwardingJavaFileManager<StandardJavaFileManager> {
    /**
     * Shared by every output object and loader; reopening output for the same class name replaces
     * its buffer.
     */
    private final Map<String, ByteArrayOutputStream> classBytes = new HashMap<>();

    public ClassFileManager(StandardJavaFileManager fileManager) {
        super(fileManager);
    }

    public Iterable<? extends JavaFileObject> getJavaFileObjectsFromStrings(List<String> names) {
        return fileManager.getJavaFileObjectsFromStrings(names);
    }

    @Override
    public JavaFileObject getJavaFileForOutput(Location location, String className,
                                               JavaFileObject.Kind kind, FileObject sibling) {
        return new SimpleJavaFileObject(URI.create("mem:///" + className.replace('.', '/') + kind.extension), kind) {
            @Override
            public OutputStream openOutputStream() {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                classBytes.put(className, bytes);
                return bytes;
            }
        };
    }

    @Override
    public ClassLoader getClassLoader(Location location) {
        // Each call builds a new loader, so two loaders define distinct types.
        return new ClassLoader(ClassFileManager.class.getClassLoader()) {
            @Override
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                ByteArrayOutputStream bytes = classBytes.get(name);
                if (bytes == null) {
                    // Names not compiled here reach the base findClass, which throws
                    // ClassNotFoundException.
                    return super.findClass(name);
                }
                byte[] code = bytes.toByteArray();
                return defineClass(name, code, 0, code.length);
            }
        };
    }
}
