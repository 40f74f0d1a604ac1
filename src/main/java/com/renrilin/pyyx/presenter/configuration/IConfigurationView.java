/*
 * View contract for screens that receive the client configuration data.
 */
package com.renrilin.pyyx.presenter.configuration;

import com.brivivan.data.model.ClientConfigData;

public interface IConfigurationView {
    void bindConfiguration(ClientConfigData clientConfigData);
}
