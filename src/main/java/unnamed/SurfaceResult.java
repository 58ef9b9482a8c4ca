/*
 * Immutable pair of a surface-request result code and a non-null Surface, with value equality over
 * both.
 */
package unnamed;

import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.camera.core.SurfaceRequest;

public final class SurfaceResult extends SurfaceRequest.Result
{

    public SurfaceResult(int resultCode, Surface surface)
    {
        this.resultCode = resultCode;
        // A null surface is rejected with NullPointerException, so getSurface, equals and hashCode
        // can use it without checks.
        if(surface == null)
        {
            throw new NullPointerException("Null surface");
        } else
        {
            this.surface = surface;
            return;
        }
    }

    @Override
    public int getResultCode()
    {
        return resultCode;
    }

    @Override
    @NonNull
    public Surface getSurface()
    {
        return surface;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        // Equality holds for any SurfaceRequest.Result with the same code and an equal surface,
        // not only for this class.
        if(obj instanceof SurfaceRequest.Result)
        {
            SurfaceRequest.Result other = (SurfaceRequest.Result)obj;
            return resultCode == other.getResultCode() && surface.equals(other.getSurface());
        } else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        // Mixes a fixed mask into resultCode, multiplies by 1000003 and XORs in the surface hash,
        // which keeps it consistent with equals.
        return (resultCode ^ 0xf4243) * 1000003 ^ surface.hashCode();
    }

    @Override
    public String toString()
    {
        return (new StringBuilder()).append("Result{resultCode=").append(resultCode).append(", surface=").append(surface).append("}").toString();
    }

    public final int resultCode;
    public final Surface surface;
}
