/*
 * Compiles a single source file with the system Java compiler, routing its output through a
 * ClassFileManager that wraps the standard file manager. The named class is then loaded through
 * that manager's class loader. If compilation fails, it falls back to Class.forName on the current
 * class path. The manager from the latest compile is kept so that closeFileManager can close it
 * afterwards.
 */
package com.zalnonex.code.coding.javac;

import java.io.IOException;
import java.util.Arrays;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * 动态编译java源文件并加载编译后的类;
 */
public class DynamicCompiler {
    private ClassFileManager classFileManager;

    /**
     * Each call builds a new manager and replaces the stored one.
     */
    private ClassFileManager initManager(JavaCompiler javaCompiler) {

        DiagnosticCollector diagnosticCollector = new DiagnosticCollector();
        StandardJavaFileManager standardJavaFileManager = javaCompiler.getStandardFileManager(diagnosticCollector, null, null);

        //重新自定义FileManager，以存储编译后的文件；
        //也可以直接使用StandandJavaFileManager，或重写其中的相关方法
        ClassFileManager fileManager = new ClassFileManager(standardJavaFileManager);

        classFileManager = fileManager;
        return fileManager;
    }

    public Class compileAndLoad(String fullName, String sourcePath) throws ClassNotFoundException {

        // Returns null on a runtime without the compiler, so a JDK is required.
        JavaCompiler javaCompiler = ToolProvider.getSystemJavaCompiler();
        ClassFileManager fileManager = initManager(javaCompiler);

        Iterable<? extends JavaFileObject> files = fileManager.getJavaFileObjectsFromStrings(Arrays.asList(sourcePath));

        //编译源文件
        boolean result = javaCompiler
                .getTask(null, fileManager, null, null, null, files)
                .call();
        System.out.println(result);
        if (result) {
            return fileManager.getClassLoader(null).loadClass(fullName);
        } else {
            //编译失败时从当前类路径加载
            return Class.forName(fullName);
        }
    }

    /**
     * Closes the manager from the most recent compileAndLoad, so it must be called after at least
     * one compile.
     */
    public void closeFileManager() throws IOException {
        classFileManager.close();
    }


}
