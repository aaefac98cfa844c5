/*
 * Declares suspending health data operations: inserting records, reading single records, pages and
 * aggregates, deleting by id or time range, and reaching permission control and the available
 * features.
 */
package healthapi

import apifeatures.InsertOutcome
import filters.TimeWindow
import kinds.RecordKind
import records.HealthRecord
import requests.AggregateRequest
import requests.DurationAggregateRequest
import requests.ReadRecordsRequest
import responses.RecordsPage
import responses.SingleRecordResponse
import results.AggregationResult
import results.DurationBucket

interface HealthClient {
    suspend fun insertRecords(records: List<HealthRecord>): InsertOutcome

    /**
     * The result is nullable, so callers must handle null as well as an empty list.
     */
    suspend fun readAggregates(request: DurationAggregateRequest): List<DurationBucket>?

    suspend fun readAggregateMetrics(request: AggregateRequest): AggregationResult

    suspend fun readRecords(request: ReadRecordsRequest): RecordsPage

    suspend fun readRecord(recordType: RecordKind, recordId: String): SingleRecordResponse

    suspend fun deleteRecordsByFilter(recordType: RecordKind, timeRange: TimeWindow)

    /**
     * Record ids and client record ids come as two separate lists.
     */
    suspend fun deleteRecords(recordType: RecordKind, recordIds: List<*>, clientRecordIds: List<*>)

    /** The permission side of this client. */
    fun getPermissionControl(): PermissionControl

    fun getFeatures(): FeatureSet
}
