package ${controllerPackage};

import ${entityClassName};
import ${servicePackage}.${entitySimpleClassName}Service;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;
import java.util.Map;

@RestController
@RequestMapping("/${entitySimpleClassName?uncap_first}")
public class ${entitySimpleClassName}Controller {
    private final ${entitySimpleClassName}Service service;

    public ${entitySimpleClassName}Controller(${entitySimpleClassName}Service service) {
        this.service = service;
    }

    @PostMapping("/save")
    public ${entitySimpleClassName} save(@RequestBody ${entitySimpleClassName} entity) {
        return service.save(entity);
    }

    @GetMapping("/{id}")
    public ${entitySimpleClassName} findById(@PathVariable("id") ${idType} id) {
        return service.findById(id);
    }

    @PostMapping("/list")
    public List<${entitySimpleClassName}> list(@RequestBody Map<String, Object> params) {
        return service.list(params);
    }

    @DeleteMapping("/{id}")
    public void delete(@PathVariable("id") ${idType} id) {
        service.delete(id);
    }
}
