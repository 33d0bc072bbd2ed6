package com.cloudant.toolkit.mapper;

/**
 * Stand-in for the data toolkit's default ObjectMapper.
 */
public class DataObjectMapper implements ObjectMapper {
}
