/*
 * Loads the entity class that codeGenerate works on from a directory of compiled classes, such as
 * the project's build/classes/java/main/, which is not on the plug-in's own classpath.
 */
package com.zalnonex.code.coding

/**
 * 从class文件目录加载类
 */
class ClassLoaderExpand extends URLClassLoader {
    ClassLoaderExpand(String classPath) {
        super([new File(classPath).toURI().toURL()] as URL[], ClassLoaderExpand.classLoader)
    }
}
