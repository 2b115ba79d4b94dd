package ${repositoryPackage};

import ${entityClassName};
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface ${entitySimpleClassName}Repository extends JpaRepository<${entitySimpleClassName}, ${idType}>, JpaSpecificationExecutor<${entitySimpleClassName}> {
}
