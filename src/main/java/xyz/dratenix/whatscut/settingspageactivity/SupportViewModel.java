/*
 * Runs the support-chat network calls and publishes each outcome through its own MutableLiveData
 * for screens to observe. Every method builds a call from ApiClient's interface and hands it, with
 * a callback, to ApiHelper.enqueueWithRetry. Each result is posted with postValue, which can run
 * from any thread and delivers on the main thread. Failures and non-2xx replies are reported
 * in-band: null for the chat list, the conversation and the send result, and an empty string for
 * the conversation id, so observers must check for these values.
 */
package xyz.dratenix.whatscut.settingspageactivity;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.settingspageactivity.Model.ChatResponse;
import xyz.dratenix.whatscut.settingspageactivity.Model.ConversationResponse;

public class SupportViewModel extends ViewModel {

    /**
     * The fields are public and mutable, so views observe them directly. LiveData keeps only the
     * latest value, and several posts made before the main thread runs can collapse into the last
     * one.
     */
    public MutableLiveData<List<ChatResponse>> chatListLiveData = new MutableLiveData<>();
    public MutableLiveData<ConversationResponse>conversationResponse= new MutableLiveData<>();
    public MutableLiveData<String>conversationId = new MutableLiveData<>();
    public MutableLiveData<String>sendMessageResponse = new MutableLiveData<>();


    /**
     * Posts the server's message list for one conversation, or null on an error reply or a
     * failure.
     */
    public void getChatList(String conversationId) {
        ApiHelper.enqueueWithRetry(ApiClient.getInterface().getChatList(conversationId), new Callback<List<ChatResponse>>() {
            @Override
            public void onResponse(Call<List<ChatResponse>> call, Response<List<ChatResponse>> response) {
                if (response.isSuccessful()) {
                    chatListLiveData.postValue(response.body());
                }
                else{
                    chatListLiveData.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<List<ChatResponse>> call, Throwable t) {
                Log.e("API", t.getMessage());
                chatListLiveData.postValue(null);
            }
        });
    }

    public void initiateSupportChat(JsonObject object){
        ApiHelper.enqueueWithRetry(ApiClient.getInterface().initiateSupportChat(object), new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.isSuccessful()) {
                    // Reads the "conversation_id" string from the reply body; the key must be
                    // present and hold a string, or Gson throws here.
                    conversationId.postValue(response.body().get("conversation_id").getAsString());
                    Log.d("API",response.toString());
                }
                else{
                    // An empty string, not null, is the failure signal for this field.
                    conversationId.postValue("");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("API",t.getMessage());
                conversationId.postValue("");
            }
        });
    }

    public void sendChatMessage(String conversationId,JsonObject requestObject){
        ApiHelper.enqueueWithRetry(ApiClient.getInterface().sendSupportChat(conversationId,requestObject), new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.isSuccessful()){
                    // Posts the reply as its JSON text rather than as the parsed object.
                    sendMessageResponse.postValue(response.body().toString());
                }
                else{
                    sendMessageResponse.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("API",t.getMessage());
                sendMessageResponse.postValue(null);
            }
        });
    }

    /**
     * Fetches the conversation and the popular FAQ list in one request, consumed as a single
     * ConversationResponse.
     */
    public void getConversationAndPopularList() {
        ApiHelper.enqueueWithRetry(ApiClient.getInterface().getConversation(), new Callback<ConversationResponse>() {
            @Override
            public void onResponse(Call<ConversationResponse> call, Response<ConversationResponse> response) {
                if (response.isSuccessful()) {
                    conversationResponse.postValue(response.body());
                }
                else{
                    conversationResponse.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<ConversationResponse> call, Throwable t) {
                Log.e("API", t.getMessage());
                conversationResponse.postValue(null);
            }
        });
    }


}
