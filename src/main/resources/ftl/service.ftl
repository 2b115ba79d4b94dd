package ${servicePackage};

import ${entityClassName};

import java.util.List;
import java.util.Map;

public interface ${entitySimpleClassName}Service {
    ${entitySimpleClassName} save(${entitySimpleClassName} entity);

    ${entitySimpleClassName} findById(${idType} id);

    /**
     * Lists the entities whose fields equal the given values; empty values are ignored.
     */
    List<${entitySimpleClassName}> list(Map<String, Object> params);

    void delete(${idType} id);
}
