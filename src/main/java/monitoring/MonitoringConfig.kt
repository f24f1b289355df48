package monitoring

/** Settings the monitoring service (Datadog) starts with. */
interface MonitoringConfig
