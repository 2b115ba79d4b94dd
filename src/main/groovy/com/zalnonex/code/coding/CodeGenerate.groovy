/*
 * Registers the codingOpt extension and a codeGenerate task whose action fills each unset path
 * from the project when it runs, after the build file has configured it, then passes the options
 * to MakeCode.makeCode.
 */
package com.zalnonex.code.coding

import org.gradle.api.Plugin
import org.gradle.api.Project

/**
 * 代码自动生成插件
 */
class CodeGenerate implements Plugin<Project> {
    @Override
    void apply(Project project) {
        def ext = project.extensions.create("codingOpt", CodingOpt)
        def codeGenerate = project.task('codeGenerate') {
            doLast {
                // Forced on every run, so a value set in the build file is overwritten.
                ext.type = "class"
                if (ext.getSourceDir() == null) {
                    ext.sourceDir = project.getProjectDir()
                }

                if (ext.getBuildDir() == null) {
                    ext.buildDir = project.getBuildDir().getPath()
                }

                if (ext.getOutPath() == null) {
                    // For example, project directory /app gives /app/src/main/java.
                    ext.outPath = ext.sourceDir + File.separator + "src" + File.separator + "main" + File.separator + "java"
                }

                MakeCode.makeCode(ext)
            }
        }

        def compile = project.tasks.compileJava
        // Makes compileJava run first, so compiled classes are in the build directory before
        // generation.
        codeGenerate.dependsOn(compile)
    }
}
