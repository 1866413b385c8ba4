/*
 * Sends feedback and update-status requests through a Retrofit service and turns each reply into
 * ResultData: Success with the reply data when its code is 200, otherwise Error holding an
 * IOException built from the reply message.
 */
package app.wifi.data.repo.remote.datasource

import com.xy.wifi.neighbourliness.bean.JDYFeedbackBean
import com.xy.wifi.neighbourliness.bean.JDYUpdateBean
import com.xy.wifi.neighbourliness.bean.JDYUpdateRequest
import com.xy.wifi.neighbourliness.bean.base.ResultData
import com.xy.wifi.neighbourliness.net.RetrofitClientJDY
import com.xy.wifi.neighbourliness.util.safeApiCall
import java.io.IOException

class RemoteDataSource {
    /**
     * Runs requestFeedback inside safeApiCall.
     */
    suspend fun feedback(bean: JDYFeedbackBean): ResultData<String> = safeApiCall{requestFeedback(bean)}
    suspend fun updateStatu(request: JDYUpdateRequest): ResultData<JDYUpdateBean>{
        // A new client is built on every call, so nothing is shared between requests.
        val service = RetrofitClientJDY(1).getService()
        val result = service.getUpdate(request)
        // Any code other than 200, such as 500, gives Error even when data is present.
        return if (result.code == 200) ResultData.Success(result.data) else ResultData.Error(IOException("Failed to ${result.message}"))
    }
    /**
     * Runs updateStatu inside safeApiCall.
     */
    suspend fun getUpdateStatu(request: JDYUpdateRequest): ResultData<JDYUpdateBean> = safeApiCall { updateStatu(request) }
    suspend fun requestFeedback(bean: JDYFeedbackBean): ResultData<String> {
        val service = RetrofitClientJDY(1).getService()
        val result = service.getFeedResult(bean)
        return if (result.code == 200) ResultData.Success(result.data) else ResultData.Error(IOException("Failed to get feedback${result.message}"))
    }
}
