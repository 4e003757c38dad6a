/*
 * Bridges the version request's callbacks to the owning UpdateChecker's handler. Success sends
 * message 0 carrying the result, and failure sends an empty message 1, so the outcome is handled
 * on the handler's thread. The error text is logged only when UpdateConfig.debug is set.
 */
package unnamed;

import android.util.Log;

/***
 * 将结果转发给{@link UpdateHandler UpdateHandler}的{@link UpdateInfoCallback UpdateInfoCallback}适配器
 */
final class UpdateCallbackAdapter implements UpdateInfoCallback
{
    
    final UpdateChecker owner;
    
    UpdateCallbackAdapter(UpdateChecker owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onSuccess(Object result)
    {
        // 消息0：成功，携带结果
        owner.handler.sendMessage(owner.handler.obtainMessage(0, result));
    }
    
    @Override
    public final void onError(String error)
    {
        if (UpdateConfig.debug)
        {
            Log.e("fenvolin_udapte FenvoLinUpdateImpl", error);
        }
        // 消息1：失败
        owner.handler.sendEmptyMessage(1);
    }
    
}
