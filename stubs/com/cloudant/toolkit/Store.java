package com.cloudant.toolkit;

import com.cloudant.toolkit.mapper.ObjectMapper;

/**
 * Stand-in for the data toolkit's Store: a store of objects and the mapper that turns them into
 * documents.
 */
public abstract class Store {

    private ObjectMapper mapper;

    public ObjectMapper getMapper() {
        return mapper;
    }

    public void setMapper(ObjectMapper mapper) {
        this.mapper = mapper;
    }
}
