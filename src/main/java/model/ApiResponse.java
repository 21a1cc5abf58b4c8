package model;

/** The envelope of every backend reply: whether it worked, the server's message and the data. */
public class ApiResponse<T> {
    public static final String SUCCESS = "SUCCESS";

    private String status;
    private String message;
    private T data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
