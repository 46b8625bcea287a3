Order for ${customer}, quantity ${quantity}
