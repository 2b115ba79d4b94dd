package ${specPackage};

import org.springframework.data.jpa.domain.Specification;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Matches the entities whose fields equal the given values, compared as text; null and empty
 * values are ignored. Shared by every entity in this package.
 */
public class Spec<T> implements Specification<T> {
    private final Map<String, Object> params;

    public Spec(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
        List<Predicate> predicates = new ArrayList<>();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                Object value = param.getValue();
                if (value != null && !"".equals(value)) {
                    predicates.add(cb.equal(root.get(param.getKey()).as(String.class), String.valueOf(value)));
                }
            }
        }
        return cb.and(predicates.toArray(new Predicate[0]));
    }
}
