package com.cloudant.toolkit.mapper;

/**
 * Stand-in for the data toolkit's ObjectMapper, which a Store carries to turn objects into
 * documents.
 */
public interface ObjectMapper {
}
