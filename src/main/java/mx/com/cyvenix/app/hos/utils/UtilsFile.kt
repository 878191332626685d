/*
 * File helpers built around a hidden .datatm folder inside a public external storage directory.
 * getPublicPath makes or finds the folder, createFilePublicPatch places a file in it, and
 * writeString and deleteFile act on files. Failures are reported as null or false instead of being
 * thrown.
 */
package mx.com.cyvenix.app.hos.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment
import android.util.Log

import java.io.File
import java.io.FileOutputStream

class UtilsFile{

    companion object Factory{

        fun createFilePublicPatch(context: Context,publicFolder: String?,fileName:String):File?{
            try{
                // A null path means the folder neither existed nor could be created, which ends in
                // the null return below.
                val publicPatch=UtilsFile.getPublicPath(context,publicFolder)

                //Validar si el dispositivo esta listo para almacenar info
                if(publicPatch!=null){
                    val mFile= File(Environment.getExternalStoragePublicDirectory(publicFolder),".datatm/"+fileName)
                    //exists
                    if(mFile.exists())
                        return mFile

                    //create the file
                    if(mFile.createNewFile())
                        return mFile
                    else
                        Log.e("file","File no created")
                    // The File is returned even when createNewFile fails, so callers cannot assume
                    // it exists on disk.
                    return mFile
                }
            }
            catch (ex:Exception){
                Log.e("file",ex.message!!)
            }
            return null
        }

        /**
         * Crear un patch para almacenar el archivo
         */
        @SuppressLint("NewApi")
        fun getPublicPath(context: Context,publicFolder: String?): File? {
            val patch=File(Environment.getExternalStoragePublicDirectory(publicFolder),".datatm")

            if(patch.exists()) {
                return patch
            }

            if (patch.mkdirs())
                return patch

            else
                return null
        }

        /**
         *  Eliminar un archivo
         */
        fun deleteFile(fullPath:String):Boolean{

            val file=File(fullPath)
            // The result is false both for a missing file and for a delete that fails.
            if(file.exists()){
                return file.delete()
            }
            return false
        }

        /**
        * Grabar un string.
         */
        fun writeString(file: File,text:String,append:Boolean):Boolean{
            try{
                // It writes only to a file that already exists. When append is false the file is
                // truncated first, and the text is encoded as UTF-8.
                if(file.exists()){
                    var fw = FileOutputStream(file,append)
                    fw.write(text.toByteArray())
                    fw.close()
                    return true
                }
            }
            catch (ex:Exception){
                Log.e("writeString",ex.message!!)
            }
            return false
        }
    }
}
