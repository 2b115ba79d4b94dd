/*
 * Compiles sources through DynamicCompiler and checks where the class comes from.
 */
package com.zalnonex.code.coding.javac

import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

import static org.junit.Assert.*

class DynamicCompilerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder()

    // TemporaryFolder.newFile fails if the file already exists, so each test can call this only
    // once.
    String source(String text) {
        File file = tmp.newFile('Sample.java')
        file.text = text
        return file.path
    }

    @Test
    void compiledClassComesFromTheManagersLoader() {
        DynamicCompiler compiler = new DynamicCompiler()
        Class clazz = compiler.compileAndLoad('demo.Sample', source('package demo; public class Sample { public String name; }'))
        // The class loaded before closing the file manager is still usable for the checks below.
        compiler.closeFileManager()
        assertEquals('demo.Sample', clazz.name)
        assertEquals('name', clazz.getField('name').name)
        // A different loader than the test's shows the class came from the compilation, not from
        // the classpath.
        assertNotSame(getClass().classLoader, clazz.classLoader)
    }

    @Test
    void failedCompilationFallsBackToTheClasspath() {
        String broken = source('public class Sample { not java }')
        // Compilation fails, yet String still resolves because the name is found on the classpath.
        assertSame(String, new DynamicCompiler().compileAndLoad('java.lang.String', broken))
        try {
            // A name that neither compiles nor exists on the classpath is expected to raise
            // ClassNotFoundException.
            new DynamicCompiler().compileAndLoad('demo.Sample', broken)
            fail('absent class was loaded')
        } catch (ClassNotFoundException expected) {
        }
    }
}
