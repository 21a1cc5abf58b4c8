package entity;

public class Detail {
}
