package com.vm.json;

/**
 * Makes JSON value holders. Every factory writes the same text for the same values.
 */
public interface JsonValuesHolderFactory {

    JsonValuesHolder create();

    /**
     * @return the parsed object, or null when the text is null or no JSON object.
     */
    JsonValuesHolder parse(String json);
}
