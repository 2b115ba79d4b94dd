package ${servicePackage}.impl;

import ${entityClassName};
import ${repositoryPackage}.${entitySimpleClassName}Repository;
import ${servicePackage}.${entitySimpleClassName}Service;
import ${specPackage}.Spec;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;

@Service
public class ${entitySimpleClassName}ServiceImpl implements ${entitySimpleClassName}Service {
    private final ${entitySimpleClassName}Repository repository;

    public ${entitySimpleClassName}ServiceImpl(${entitySimpleClassName}Repository repository) {
        this.repository = repository;
    }

    @Override
    public ${entitySimpleClassName} save(${entitySimpleClassName} entity) {
        return repository.save(entity);
    }

    @Override
    public ${entitySimpleClassName} findById(${idType} id) {
        return repository.findById(id).orElse(null);
    }

    @Override
    public List<${entitySimpleClassName}> list(Map<String, Object> params) {
        return repository.findAll(new Spec<${entitySimpleClassName}>(params));
    }

    @Override
    public void delete(${idType} id) {
        repository.deleteById(id);
    }
}
