/*
 * Loads an entity class, either by compiling its source file or from a build output directory, and
 * then renders six FreeMarker templates into source files under an output path: repository,
 * service, service implementation, controller, view and spec. The pattern option picks one of
 * three package layouts for the generated code. All templates share one data model, which holds
 * the package names, the entity's full and simple names, a fixed id type and the entity's declared
 * fields. Java outputs that already exist are written under a different name instead, while the
 * view and spec outputs are overwritten.
 */
package com.zalnonex.code.coding;

import com.zalnonex.code.coding.javac.DynamicCompiler;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class MakeCode {
    public static final String BASE = "base";
    public static final String ENTITY_BASE = "entity_base";
    public static final String BASE_ENTITY = "base_entity";

    public static void makeCode(CodingOpt ext) throws ClassNotFoundException, IOException, TemplateException {
        System.out.println(CodeGenerate.class.getResource("CodeGenerate.class"));
        System.out.println(ext.getBuildDir());
        String className = ext.getTargetEntity();
        Class clazz;
        // The "java" type compiles the entity from source, for example com.a.User becomes
        // <sourceDir>/src/main/java/com/a/User.java.
        if ("java".equals(ext.getType())) {
            String sourcePath = className.replace(".", File.separator);
            sourcePath = ext.getSourceDir() +
                    File.separator +
                    "src" +
                    File.separator +
                    "main" +
                    File.separator + "java" + File.separator + sourcePath + ".java";
            DynamicCompiler compiler = new DynamicCompiler();
            System.out.println("className: " + className + ", path" + sourcePath);
            clazz = compiler.compileAndLoad(className, sourcePath);
        } else {
            // Any other type passes the class output directory <buildDir>/classes/java/main/ to
            // ClassLoaderExpand and loads the entity by name.
            String classPath = ext.getBuildDir() + File.separator + "classes" + File.separator + "java" + File.separator + "main" + File.separator;
            System.out.println("className: " + className + ", path" + classPath);

            ClassLoaderExpand classLoaderExpand = new ClassLoaderExpand(classPath);
            clazz = classLoaderExpand.loadClass(className);
        }

        String base = ext.getBasePackage();

        ext.getMakeDir();
        String packageType = ext.getPattern();
        String servicePackage;
        String controllerPackage;
        String repositoryPackage;
        String specPackage;
        // With base com.x and entity User, entity_base gives com.x.service.User, base_entity gives
        // com.x.User.service, and any other value, including base or null, gives com.x.service.
        if (ENTITY_BASE.equals(packageType)) {
            servicePackage = base + ".service." + clazz.getSimpleName();
            controllerPackage = base + ".controller." + clazz.getSimpleName();
            repositoryPackage = base + ".repository." + clazz.getSimpleName();
            specPackage = base + ".spec." + clazz.getSimpleName();
        } else if (BASE_ENTITY.equals(packageType)) {
            servicePackage = base + "." + clazz.getSimpleName() + ".service";
            controllerPackage = base + "." + clazz.getSimpleName() + ".controller";
            repositoryPackage = base + "." + clazz.getSimpleName() + ".repository";
            specPackage = base + "." + clazz.getSimpleName() + ".spec";
        } else {
            servicePackage = base + ".service";
            controllerPackage = base + ".controller";
            repositoryPackage = base + ".repository";
            specPackage = base + ".spec";
        }
        String simpleClassName = clazz.getSimpleName();  // 类名
        // getDeclaredFields returns the entity's own fields, private ones included, but no
        // inherited fields.
        Field[] fields = clazz.getDeclaredFields(); // 获得属性
        Configuration cfg = new Configuration(Configuration.VERSION_2_3_30);
        // Templates are read from the /ftl folder on the classpath, resolved through MakeCode's
        // class.
        cfg.setClassForTemplateLoading(MakeCode.class, "/ftl");
        cfg.setDefaultEncoding("UTF-8");
        Template service = cfg.getTemplate("service.ftl");
        Template repository = cfg.getTemplate("repository.ftl");
        Template serviceImpl = cfg.getTemplate("serviceImpl.ftl");
        Template controller = cfg.getTemplate("controller.ftl");
        Template vue = cfg.getTemplate("view.ftl");
        Template spec = cfg.getTemplate("spec.ftl");
        // 创建数据模型
        Map<String, Object> root = new HashMap<>();
        root.put("servicePackage", servicePackage);
        root.put("controllerPackage", controllerPackage);
        root.put("repositoryPackage", repositoryPackage);
        root.put("specPackage", specPackage);
        root.put("entityClassName", className);
        root.put("entitySimpleClassName", simpleClassName);
        // The id type is always String, whatever the entity's own id field is.
        root.put("idType", "String");
        root.put("fields", fields);


        // Each writer is closed before the next file is opened, and the finally block closes the
        // current writer if a template or write throws.
        Writer out = null;
        String outPath = ext.getOutPath();
        try {
            File repositoryFile = getOutPutFile(outPath, repositoryPackage, clazz.getSimpleName() + "Repository");
            // OutputStreamWriter without a charset writes with the platform default encoding, not
            // the UTF-8 set for reading templates.
            out = new OutputStreamWriter(new FileOutputStream(repositoryFile));
            repository.process(root, out);
            out.close();
            System.out.println("======");
            File serviceFile = getOutPutFile(outPath, servicePackage, clazz.getSimpleName() + "Service");
            out = new OutputStreamWriter(new FileOutputStream(serviceFile));
            service.process(root, out);
            out.close();

            System.out.println("======");
            // The implementation goes in the impl sub-package of the service package.
            File serviceImplFile = getOutPutFile(outPath, servicePackage + ".impl", clazz.getSimpleName() + "ServiceImpl");
            out = new OutputStreamWriter(new FileOutputStream(serviceImplFile));
            serviceImpl.process(root, out);
            out.close();

            System.out.println("======");

            File controllerFile = getOutPutFile(outPath, controllerPackage, clazz.getSimpleName() + "Controller");
            out = new OutputStreamWriter(new FileOutputStream(controllerFile));
            controller.process(root, out);
            out.close();
            System.out.println("======");

            // The view file <Entity>.vue is placed in the controller package directory and
            // replaced on every run.
            File vueFile = getOutPutFile(outPath, controllerPackage, clazz.getSimpleName(), "vue", true);
            out = new OutputStreamWriter(new FileOutputStream(vueFile));
            vue.process(root, out);
            out.close();
            out = null;
            // The spec output is always named Spec.java, in the spec package, and is replaced on
            // every run.
            File specFile = getOutPutFile(outPath, specPackage, "Spec", true);
            out = new OutputStreamWriter(new FileOutputStream(specFile));
            spec.process(root, out);
            out.close();
            out = null;
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Turns the package into directories under outPath and creates any that are missing. When
     * override is false and the target exists, it falls back to fileName_dome, for example
     * UserRepository.java becomes UserRepository_dome.java. That fallback name is not checked, so
     * it is overwritten on later runs.
     */
    private static File getOutPutFile(String outPath, String packagePath, String fileName, String suffix, boolean override) {
        outPath = outPath + File.separator + packagePath.replace(".", File.separator);
        File pathDir = new File(outPath);
        if (!pathDir.exists()) {
            pathDir.mkdirs();
        }
        File outputFile = new File(pathDir, fileName + "." + suffix);
        if (!override && outputFile.exists()) {
            outputFile = new File(pathDir, fileName + "_dome" + "." + suffix);
        }
        return outputFile;
    }

    /**
     * Java suffix, keeping any existing file.
     */
    private static File getOutPutFile(String outPath, String packagePath, String fileName) {
        return getOutPutFile(outPath, packagePath, fileName, "java", false);
    }

    /**
     * Java suffix, with the caller choosing whether to overwrite.
     */
    private static File getOutPutFile(String outPath, String packagePath, String fileName, boolean override) {
        return getOutPutFile(outPath, packagePath, fileName, "java", override);
    }
}
