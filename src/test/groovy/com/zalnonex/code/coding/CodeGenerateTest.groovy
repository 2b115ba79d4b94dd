/*
 * Applies the plug-in as Gradle does and runs codeGenerate's action on a project whose build dir
 * holds a compiled entity, then checks the files that MakeCode writes.
 */
package com.zalnonex.code.coding

import org.gradle.api.Project
import org.gradle.testfixtures.ProjectBuilder
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

import javax.tools.ToolProvider

import static org.junit.Assert.*

class CodeGenerateTest {
    // Book's three fields are what the view test expects as table headers, and its String id is
    // what the test expects as the second type argument in JpaRepository<Book, String>.
    static final String BOOK = '''package com.demo.entity;
public class Book {
    private String id;
    private String title;
    private Integer pages;
}
'''

    // Each test gets a fresh temporary project root, so files generated by one test cannot satisfy
    // another test's assertions.
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder()

    /** A java project with the plug-in applied, Book's source under src/main/java and its class under the build dir. */
    Project bookProject() {
        // The project dir is the temp root, so generated sources land under
        // tmp.root/src/main/java, where out() looks for them.
        Project project = ProjectBuilder.builder().withProjectDir(tmp.root).build()
        // Applying 'java' first provides the compileJava task that the first test expects
        // codeGenerate to depend on.
        project.apply plugin: 'java'
        project.apply plugin: 'com.zalnonex.code.coding'
        // Both values go through the codingOpt extension the plug-in registers, and the tests
        // expect packages to be built from basePackage, as in com.demo plus repository giving
        // com.demo.repository.
        project.codingOpt.targetEntity = 'com.demo.entity.Book'
        project.codingOpt.basePackage = 'com.demo'
        File source = new File(tmp.root, 'src/main/java/com/demo/entity/Book.java')
        source.parentFile.mkdirs()
        source.text = BOOK
        // The task is expected to load the entity from this directory, so Book has to be compiled
        // here before generate runs.
        File classes = new File(project.buildDir, 'classes/java/main')
        classes.mkdirs()
        // The system compiler returns 0 on success, so a broken BOOK fails here instead of later
        // as a missing class.
        assertEquals(0, ToolProvider.systemJavaCompiler.run(null, null, null, '-d', classes.path, source.path))
        return project
    }

    void generate(Project project) {
        // The task's actions run directly instead of through Gradle execution, so compileJava
        // never runs and bookProject must have compiled Book already.
        def task = project.tasks.codeGenerate
        task.actions.each { it.execute(task) }
    }

    // Paths are relative to com/demo under the source root, so out('spec/Spec.java') is
    // src/main/java/com/demo/spec/Spec.java.
    File out(String path) {
        new File(tmp.root, 'src/main/java/com/demo/' + path)
    }

    @Test
    void applyRegistersCodingOptAndCodeGenerateAfterCompileJava() {
        Project project = ProjectBuilder.builder().build()
        project.apply plugin: 'java'
        project.apply plugin: 'com.zalnonex.code.coding'
        assertTrue(project.extensions.getByName('codingOpt') instanceof CodingOpt)
        def task = project.tasks.getByName('codeGenerate')
        // Only the dependency wiring is checked; neither task runs in this test.
        assertTrue(task.taskDependencies.getDependencies(task).contains(project.tasks.compileJava))
    }

    @Test
    void codeGenerateWritesTheSixFilesForTheEntity() {
        generate(bookProject())
        String repository = out('repository/BookRepository.java').text
        assertTrue(repository.startsWith('package com.demo.repository;'))
        assertTrue(repository.contains('import com.demo.entity.Book;'))
        assertTrue(repository.contains('JpaRepository<Book, String>'))
        assertTrue(out('service/BookService.java').text.contains('interface BookService'))
        assertTrue(out('service/impl/BookServiceImpl.java').text.contains('package com.demo.service.impl;'))
        assertTrue(out('controller/BookController.java').text.contains('@RequestMapping("/book")'))
        String view = out('controller/Book.vue').text
        // Each entity field name is expected as its own table header in the view.
        ['id', 'title', 'pages'].each { assertTrue(view.contains("<th>${it}</th>")) }
        assertTrue(out('spec/Spec.java').text.contains('package com.demo.spec;'))
    }

    @Test
    void secondRunKeepsJavaFilesAndOverwritesViewAndSpec() {
        Project project = bookProject()
        generate(project)
        def kept = ['repository/BookRepository', 'service/BookService', 'service/impl/BookServiceImpl', 'controller/BookController']
        def replaced = ['controller/Book.vue', 'spec/Spec.java']
        (kept.collect { it + '.java' } + replaced).each { out(it).text = 'edited' }
        generate(project)
        kept.each {
            assertEquals('edited', out(it + '.java').text)
            // A kept file keeps the marker, while freshly generated code is expected in a sibling
            // with the _dome suffix.
            assertTrue(out(it + '_dome.java').text.startsWith('package '))
        }
        // The view and the spec are expected to be regenerated in place, without a _dome copy.
        replaced.each { assertNotEquals('edited', out(it).text) }
        assertFalse(out('controller/Book_dome.vue').exists())
    }

    @Test
    void entityBasePatternGivesPerEntityPackages() {
        Project project = bookProject()
        // ENTITY_BASE is expected to put the entity name after the layer, as in service/Book.
        project.codingOpt.pattern = MakeCode.ENTITY_BASE
        generate(project)
        assertTrue(out('service/Book/BookService.java').text.startsWith('package com.demo.service.Book;'))
        assertTrue(out('service/Book/impl/BookServiceImpl.java').text.contains('import com.demo.spec.Book.Spec;'))
        assertTrue(out('repository/Book/BookRepository.java').exists())
        assertTrue(out('controller/Book/BookController.java').exists())
        assertTrue(out('controller/Book/Book.vue').exists())
        assertTrue(out('spec/Book/Spec.java').exists())
    }

    @Test
    void baseEntityPatternGivesEntityFirstPackages() {
        Project project = bookProject()
        // BASE_ENTITY is expected to put the entity name before the layer, as in Book/service.
        project.codingOpt.pattern = MakeCode.BASE_ENTITY
        generate(project)
        assertTrue(out('Book/service/BookService.java').text.startsWith('package com.demo.Book.service;'))
        assertTrue(out('Book/service/impl/BookServiceImpl.java').text.contains('import com.demo.Book.spec.Spec;'))
        assertTrue(out('Book/controller/Book.vue').exists())
    }

    @Test
    void javaTypeCompilesTheEntityFromItsSource() {
        bookProject()
        // Removing the build dir deletes the compiled class, so only compiling from source can
        // produce Book.
        new File(tmp.root, 'build').deleteDir()
        // Without a Project, outPath is given explicitly, and sourceDir points at the root holding
        // src/main/java.
        CodingOpt opt = new CodingOpt(type: 'java', targetEntity: 'com.demo.entity.Book', basePackage: 'com.demo',
                sourceDir: tmp.root.path, outPath: new File(tmp.root, 'src/main/java').path)
        MakeCode.makeCode(opt)
        assertTrue(out('service/BookService.java').text.contains('Book save(Book entity);'))
        assertTrue(out('controller/Book.vue').text.contains('query.pages'))
    }

    // Running the task for a class name absent from the build dir is expected to end in
    // ClassNotFoundException.
    @Test(expected = ClassNotFoundException)
    void entityMissingFromBuildDirIsNotFound() {
        Project project = bookProject()
        project.codingOpt.targetEntity = 'com.demo.entity.Missing'
        generate(project)
    }
}
