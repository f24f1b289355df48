package config

/** Sets up the realtime (GraphQL) client with the endpoint, region and API key the backend gives. */
interface Configurator {
    fun configure(graphqlEndpoint: String, region: String, apiKey: String)
}
