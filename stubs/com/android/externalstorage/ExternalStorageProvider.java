// Stand-in for the system's documents provider of com.android.externalstorage.documents (a host part
// that the app only talks to; used by the start and the tests, registered with
// Robolectric.setupContentProvider). Document ids are "primary:<path>" under
// Environment.getExternalStorageDirectory(); it answers queries for a document and a folder's
// children, android:createDocument and android:deleteDocument calls, and opens files.
package com.android.externalstorage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ExternalStorageProvider extends ContentProvider {
    private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED};

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Everything up to the first colon is dropped, so any root id resolves under the primary
     * external storage directory in this stub. The system provider instead looks up the root named
     * before the colon.
     */
    private static File fileOf(String documentId) {
        return new File(Environment.getExternalStorageDirectory(), documentId.substring(documentId.indexOf(':') + 1));
    }

    private static String idOf(File file) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = file.getAbsolutePath();
        return "primary:" + (path.length() > root.length() ? path.substring(root.length() + 1) : "");
    }

    private static void addRow(MatrixCursor cursor, String[] projection, File file) {
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            switch (projection[i]) {
                case Document.COLUMN_DOCUMENT_ID: row[i] = idOf(file); break;
                case Document.COLUMN_DISPLAY_NAME: row[i] = file.getName(); break;
                case Document.COLUMN_MIME_TYPE: row[i] = mimeOf(file); break;
                case Document.COLUMN_FLAGS:
                    row[i] = Document.FLAG_SUPPORTS_WRITE | Document.FLAG_SUPPORTS_DELETE
                            | (file.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : 0);
                    break;
                case Document.COLUMN_SIZE: row[i] = file.length(); break;
                case Document.COLUMN_LAST_MODIFIED: row[i] = file.lastModified(); break;
                default: row[i] = null;
            }
        }
        cursor.addRow(row);
    }

    private static String mimeOf(File file) {
        if (file.isDirectory()) {
            return Document.MIME_TYPE_DIR;
        }
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1));
        return type == null ? "application/octet-stream" : type;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        File file = fileOf(DocumentsContract.getDocumentId(uri));
        if ("children".equals(uri.getLastPathSegment())) {
            File[] children = file.listFiles();
            for (File child : children == null ? new File[0] : children) {
                addRow(cursor, columns, child);
            }
        } else if (file.exists()) {
            addRow(cursor, columns, file);
        }
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
        File file = fileOf(DocumentsContract.getDocumentId(uri));
        Bundle out = new Bundle();
        if ("android:createDocument".equals(method)) {
            // A name that already exists is reused here, because createNewFile or mkdir returns
            // false while the file exists, so no error is raised, and the stub adds no extension
            // for the MIME type. The system provider instead builds a unique name for the new
            // document.
            File child = new File(file, extras.getString(Document.COLUMN_DISPLAY_NAME));
            try {
                boolean made = Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE))
                        ? child.mkdir() : child.createNewFile();
                if (!made && !child.exists()) {
                    throw new IllegalStateException("cannot create " + child);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            out.putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.isTreeUri(uri)
                    ? DocumentsContract.buildDocumentUriUsingTree(uri, idOf(child))
                    : DocumentsContract.buildDocumentUri(uri.getAuthority(), idOf(child)));
        } else if ("android:deleteDocument".equals(method)) {
            if (!delete(file)) {
                throw new IllegalStateException("cannot delete " + file);
            }
        } else {
            throw new UnsupportedOperationException(method);
        }
        return out;
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return mimeOf(fileOf(DocumentsContract.getDocumentId(uri)));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
