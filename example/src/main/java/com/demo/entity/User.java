/*
 * JPA entity for a user that holds an id, name, email and age, each read and written through a
 * plain getter and setter pair.
 */
package com.demo.entity;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * The entity that codeGenerate writes a repository, service, controller, view and Spec for.
 */
@Entity
public class User {
    /**
     * No generation strategy is declared, so callers must set this String id before the entity is
     * persisted.
     */
    @Id
    private String id;
    private String name;
    private String email;
    /**
     * Boxed type, so an unset age stays null rather than zero.
     */
    private Integer age;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }
}
