/*
 * Holds the settings read from the codingOpt block, which the codeGenerate task completes and
 * hands whole to code generation.
 */
package com.zalnonex.code.coding

/**
 * 编译环境
 */
class CodingOpt {
    /**
     * The codeGenerate task always sets this to "class" before generating.
     */
    String type //表示是class文件还是jar包文件
    String pattern //匹配的正则
    String outPath //codeGenerate 适配框架后生成文件的位置，默认为 sourceDir/src/main/java
    String basePackage //预留属性
    boolean makeDir //是否构建文件夹
    String buildDir //反射需要加载的类class文件目录，默认为项目的构建目录
    String sourceDir //项目目录，默认为 projectDir
    String targetEntity //目标类(包)名称(完整的包路径的类名,对应这个类名,将使用这个类进行接口抽象成对象的序列化工作)

    @Override
    String toString() {
        return "I am ${pattern}, ${outPath} years old"
    }
}
