/*
 * Describes a topic and its search settings, stored as JSON with the description under that key,
 * and passes it through Android Parcels with a hand-written write and read pair.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("at.apa.ots.multiplatform.data.model.TopThema")
data class TopThema(
    val id: Int,
    val name: String,
    @SerialName("description")
    val topThemaDescription: String,
    val searchKey: String,
    val searchTerm: String,
    val searchParam: String,
    val showIn: List<String>
) : Parcelable {
    /**
     * Zero means the parcel holds no file descriptors.
     */
    public override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order, and createFromParcel must read them back in exactly
     * this order.
     */
    public override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(topThemaDescription)
        out.writeString(searchKey)
        out.writeString(searchTerm)
        out.writeString(searchParam)
        out.writeStringList(showIn)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is how Android finds a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TopThema> = object : Parcelable.Creator<TopThema> {
            override fun createFromParcel(parcel: Parcel): TopThema {
                // Reads follow writeToParcel's order, and a null string or list fails the non-null
                // assertions.
                return TopThema(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<TopThema?> {
                return arrayOfNulls(size)
            }
        }
    }
}
