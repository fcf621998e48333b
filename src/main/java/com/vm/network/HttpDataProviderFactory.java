package com.vm.network;

import java.io.IOException;

/**
 * Makes readers of the data at HTTP addresses.
 */
public interface HttpDataProviderFactory {

    /**
     * Reads the data at one address.
     */
    interface HttpDataProvider {

        /**
         * @return the body of the answer to a GET.
         * @throws IOException when there is no answer or it is no success.
         */
        String getData() throws IOException;
    }

    HttpDataProvider create(String url);
}
